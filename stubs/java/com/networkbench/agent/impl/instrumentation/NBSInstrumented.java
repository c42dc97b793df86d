// Stand-in for the NBS (networkbench) agent's NBSInstrumented annotation: a marker with no effect.
package com.networkbench.agent.impl.instrumentation;

public @interface NBSInstrumented {
}
