package unnamed

import android.content.Context
import com.lorrarex.alarm.LorraRexApp
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection

object AppUtils {
    /** The application's context. */
    @JvmStatic
    fun appContext(): Context = LorraRexApp.instance

    /** Reads at most [limit] bytes of a response body as UTF-8; a longer body throws. Closes the stream. */
    @JvmStatic
    @Throws(IOException::class)
    fun readLimited(conn: HttpURLConnection, stream: InputStream, limit: Int): String {
        stream.use {
            val out = ByteArrayOutputStream()
            val buf = ByteArray(8192)
            while (true) {
                val n = it.read(buf)
                if (n < 0) break
                out.write(buf, 0, n)
                if (out.size() > limit) throw IOException("response of ${conn.url} larger than $limit bytes")
            }
            return out.toString("UTF-8")
        }
    }

    /**
     * The servers' addresses are fixed in the code; the setting "server_base_url" (prefs
     * lorrarex_prefs, e.g. http://127.0.0.1:8765) sends every request to that origin instead.
     */
    @JvmStatic
    fun serverUrl(context: Context, url: String): String {
        val base = context.getSharedPreferences("lorrarex_prefs", 0).getString("server_base_url", null)
        if (base.isNullOrBlank()) return url
        val path = url.substringAfter("://").let { rest -> rest.indexOf('/').let { if (it < 0) "/" else rest.substring(it) } }
        return base.trimEnd('/') + path
    }
}
