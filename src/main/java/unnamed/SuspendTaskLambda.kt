package unnamed

/** Waits for the provider to load, then hands the input to its handler if loading succeeded. */
internal suspend fun LocationProvider.loadAndHandle(input: ProbeInput): Any? {
    load()
    if (loaded) {
        return handler.handle(input)
    }
    return null
}

/**
 * Calls process directly, without the load step.
 */
internal suspend fun LocationProvider.processInput(input: ProbeInput): Any? {
    return process(input)
}
