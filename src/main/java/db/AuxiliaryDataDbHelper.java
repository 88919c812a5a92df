package db;

/**
 * Companion of DbHelper, which constructs it; it holds no state of its own.
 */
public class AuxiliaryDataDbHelper {
}
