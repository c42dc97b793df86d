package com.example.butterflys.butterflys.mob;

import com.example.butterflys.butterflys.base.BaseVo;

import java.util.List;

/**
 * The banner pictures of one kind.
 */
public class BannerListVo extends BaseVo {
    public List<BannerVo> data;

    public static class BannerVo extends BaseVo {
        public int id;
        /** The picture's address. */
        public String image;
    }
}
