package lib.common.shared.support.core.internal

 class PrefilledExtras : RecordRegistry {

    /** Create the PrefilledExtras object with a blank Extras.  */
    constructor() : this(RecordRegistry.Empty)

    /** Create the PrefilledExtras object with an existing Extras.  */
    constructor(initialExtras: RecordRegistry) : super() {
        // Starts from the entries of initialExtras; Empty gives a blank registry.
        entries.putAll(initialExtras.entries)
    }
}
