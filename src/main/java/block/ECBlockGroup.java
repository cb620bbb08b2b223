package block;

/**
 * A group of error-correction blocks of a Data Matrix version (ZXing's Version.ECBlocks).
 */
public final class ECBlockGroup {
}
