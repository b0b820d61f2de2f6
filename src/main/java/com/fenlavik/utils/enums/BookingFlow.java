/*
 * Maps each older flow name onto today's FlowEnum constant. getValue(), getFlowId() and
 * getFlowValue() all return that FlowEnum's value, so they can be used interchangeably.
 */
package com.fenlavik.utils.enums;

/**
 * The older version's name for the booking flow a payment screen runs in; each constant stands
 * for today's FlowEnum of the same name and carries its value.
 */
public enum BookingFlow {
    Creation(FlowEnum.Creation),
    Modification(FlowEnum.Modification),
    NewModify(FlowEnum.NewModify),
    Extend(FlowEnum.Extend),
    PartialPayment(FlowEnum.PartialPayment);

    private final FlowEnum flow;

    BookingFlow(FlowEnum flow) {
        this.flow = flow;
    }

    /**
     * Reads FlowEnum on each call, and no number is kept here.
     */
    public int getValue() {
        return flow.getValue();
    }

    public int getFlowId() {
        return flow.getValue();
    }

    public int getFlowValue() {
        return flow.getValue();
    }
}
