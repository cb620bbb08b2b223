package blocks;

/**
 * ZXing's Data Matrix Version.ECB, as ObjectWrapper's decoder names it; the same as
 * block.ECBlockGroup.
 */
public final class ECBlockGroup extends block.ECBlockGroup {
    public ECBlockGroup(int count, int dataCodewords) {
        super(count, dataCodewords);
    }
}
