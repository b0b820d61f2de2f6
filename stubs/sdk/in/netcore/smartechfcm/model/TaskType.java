/*
 * Stand-in for the task types of the Netcore Smartech SDK (in.netcore.smartechfcm), which the
 * registry does not serve: the kinds of queued request the bundled SlaveNetworkWorker tells apart,
 * each with the number it is queued under (6 and 9, event uploads, are left to their numbers).
 */
package in.netcore.smartechfcm.model;

public enum TaskType {
    REGISTER(1),
    UPDATE(2),
    EXCEPTION(3),
    PROFILE_PUSH(4),
    REGISTER_XIAOMI(5);

    private final int value;

    TaskType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
