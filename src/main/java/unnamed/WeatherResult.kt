package unnamed

/** Current weather as the header and the voice placeholders show it (%w% text, %tt% temperature). */
data class WeatherResult(
    @JvmField val text: String,
    @JvmField val temperature: String,
    @JvmField val emoji: String,
)
