package unnamed;

public class IntSlots {
    public int slotA = Defaults.UNSET_VALUE;

    public int slotB = Defaults.UNSET_VALUE;

    public int slotC = Defaults.UNSET_VALUE;

    public int slotD = Defaults.UNSET_VALUE;

    public int slotE = Defaults.UNSET_VALUE;

    public int slotF = Defaults.UNSET_VALUE;

    public int slotG = Defaults.UNSET_VALUE;

    public int slotH = Defaults.UNSET_VALUE;

    public int slotI = Defaults.UNSET_VALUE;

    public int slotJ = Defaults.UNSET_VALUE;

    public int slotK = Defaults.UNSET_VALUE;

    public int slotL = Defaults.UNSET_VALUE;

    public int slotM = Defaults.UNSET_VALUE;

    /**
     * Always 13 values in fixed order slotA to slotM, so callers can read them by position;
     * untouched slots hold Defaults.UNSET_VALUE.
     */
    public int[] toArray() {
        return (new int[] {
                slotA, slotB, slotC, slotD, slotE, slotF, slotG, slotH, slotI, slotJ, slotK, slotL, slotM
        });
    }
}
