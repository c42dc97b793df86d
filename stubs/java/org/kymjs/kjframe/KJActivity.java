// Stand-in for KJFrame's KJActivity (org.kymjs.kjframe), which no registry serves.
package org.kymjs.kjframe;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import org.kymjs.kjframe.ui.BindView;

import java.lang.reflect.Field;

/**
 * A FragmentActivity built in steps: setRootView (subclasses call super, then setContentView),
 * binding of every @BindView field (click = true sends the view's clicks to widgetClick),
 * initData, initWidget.
 */
public class KJActivity extends FragmentActivity {

    public Activity aty;

    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            widgetClick(v);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        aty = this;
        setRootView();
        for (Class<?> c = getClass(); c != KJActivity.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                BindView bind = field.getAnnotation(BindView.class);
                if (bind != null) {
                    View view = findViewById(bind.id());
                    field.setAccessible(true);
                    try {
                        field.set(this, view);
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                    if (bind.click() && view != null) {
                        view.setOnClickListener(clickListener);
                    }
                }
            }
        }
        initData();
        initWidget();
    }

    public void setRootView() {
    }

    public void initData() {
    }

    public void initWidget() {
    }

    public void widgetClick(View v) {
    }
}
