// Stand-in for the NBS (networkbench) agent's TraceFieldInterface: a marker; nothing is traced.
package com.networkbench.agent.impl.api.v2;

public interface TraceFieldInterface {
}
