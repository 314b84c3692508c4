package unnamed;

public enum Priority {
    LOW,
    NORMAL,
    HIGH,
    IMMEDIATE;

    // Positive when b ranks above a; b without a priority counts as NORMAL.
    public static <Y> int comparePriority(DependencyHolder a, Y b){
        Priority priorityA=a.getPriority();
        Priority priorityB= NORMAL;
        if (b instanceof DependencyHolder){
            priorityB=((DependencyHolder) b).getPriority();
        }
        // Rank follows declaration order: a HIGH (2) and b LOW (0) give -2.
        return priorityB.ordinal()-priorityA.ordinal();
    }
}
