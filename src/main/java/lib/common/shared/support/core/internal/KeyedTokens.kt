/*
 * Holds a key, its list of tokens and a value, and collects them in one shared set. Parser walks a
 * JSON object whose entries are objects holding a comma-separated "k" token string and a "v"
 * value, and adds one KeyedTokens per usable entry to the registry. Accessors run behind
 * CrashGuard: they return null while the guard flags the object and hand any throwable to it.
 */
package lib.common.shared.support.core.internal

import java.util.concurrent.CopyOnWriteArraySet
import org.json.JSONObject

internal class KeyedTokens(
    @JvmField val key: String,
    tokens: List<String>,
    value: String
) {
    @JvmField val tokens: List<String>
    @JvmField val value: String


    /**
     * Fetches tokens associated with this Key
     *
     * @return a copy of the tokens
     */
    fun getTokens(): ArrayList<String>? {
        // Returns a fresh ArrayList, so callers can change it without touching tokens.
        return if (CrashGuard.isObjectCrashing(this@KeyedTokens)) {
            null
        } else try {
            ArrayList(tokens)
        } catch (t: Throwable) {
            CrashGuard.handleThrowable(t, this@KeyedTokens)
            null
        }
    }

    fun getKey(): String? {
        return if (CrashGuard.isObjectCrashing(this)) {
            null
        } else try {
            key
        } catch (t: Throwable) {
            CrashGuard.handleThrowable(t, this)
            null
        }
    }

    internal object Parser {
        @JvmStatic
        fun parseEntries(dialogConfig: JSONObject) {
            val keys: Iterator<String> = dialogConfig.keys()
            while (keys.hasNext()) {
                val key: String = keys.next()
                val keyedTokensJSON: JSONObject =
                    dialogConfig.optJSONObject(key) ?: continue
                val tokens: String = keyedTokensJSON.optString("k")
                val value: String = keyedTokensJSON.optString("v")
                // optString gives an empty string for a missing "k", so such entries are dropped,
                // while a missing "v" becomes an empty value.
                if (tokens.isEmpty()) {
                    continue
                }
                // For example, {"x":{"k":"a,b","v":"1"}} yields key x, tokens [a, b] and value 1.
                // split keeps empty pieces, so "a," gives [a, ""].
                val keyedTokens = KeyedTokens(
                    key,
                    tokens.split(","),
                    value
                )
                // KeyedTokens does not override equals, so parsing the same JSON twice adds
                // duplicate entries.
                registry!!.add(keyedTokens)
            }
        }
    }

    companion object {
        @JvmField
        val keyedTokensSet: CopyOnWriteArraySet<KeyedTokens> = CopyOnWriteArraySet()

        @JvmStatic
        val registry: CopyOnWriteArraySet<KeyedTokens>?
            get() = if (CrashGuard.isObjectCrashing(KeyedTokens::class.java)) {
                null
            } else try {
                keyedTokensSet
            } catch (t: Throwable) {
                CrashGuard.handleThrowable(t, KeyedTokens::class.java)
                null
            }
    }

    init {
        this.tokens = tokens
        this.value = value
    }
}
