// Stand-in for the TeldaTec action-liveness SDK (native, not available): liveness action kinds.
package com.teldatec.sdk.actionlive;

public enum LivenessType {
    LivenessTypeNone,
    LivenessTypeBlink,
    LivenessTypeNod,
    LivenessTypeHeadTurnLeft,
    LivenessTypeHeadTurnRight,
    LivenessTypeMouthOpen
}
