package unnamed

/** An installed text-to-speech engine, as the engine picker lists it. */
data class TtsEngineOption(val packageName: String, val label: String)
