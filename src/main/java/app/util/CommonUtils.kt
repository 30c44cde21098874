/*
 * Gathers unrelated helpers in one class: range, progression and capacity arithmetic; bounds
 * checks; chunked logging; coroutine exception and resume plumbing; parsing of numeric system
 * properties; and a bounded pool of okio segments. The pool is a linked list whose head is
 * segmentPool. obtainSegment and recycleSegment change it and segmentPoolByteCount only while
 * holding segmentPoolLock. The instance methods carry out several single-method interfaces, mostly
 * as no-ops. The analytics arrays pair full and short event names by position for NameMapper.
 */
@file:Suppress("EXPOSED_PARAMETER_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE", "EXPOSED_PROPERTY_TYPE")
package app.util

import android.util.Log
import android.view.View
import callbacks.ViewHandler
import co.kr.velbero.app.intopet.R
import codec.ByteElement
import codec.CodecCallback
import codec.Element
import factory.InstanceFactory
import factory.OrderedMap
import flags.FlagRegistry
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.DispatchedTask
import kotlinx.coroutines.handleCoroutineExceptionImpl
import kotlinx.coroutines.internal.DispatchedContinuation
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import mapping.Mapper
import names.NameMapper
import okio.Segment
import suppliers.FlagSupplier
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.reflect.KClass

/**
 * Each interface method is small, so one stateless object can serve as any of these callbacks.
 */
class CommonUtils : Mapper, ViewHandler, InstanceFactory, CodecCallback, FlagSupplier {

    override fun get(): Any? {
        return FlagRegistry.holder.get().currentValue()
    }

    /**
     * No-op; elements passed to this callback are dropped.
     */
    override fun onElement(element: Element) {}

    override fun handle(view: View) {}

    /**
     * Returns a new empty OrderedMap on every call, so callers never share a map.
     */
    override fun create(): Any {
        return OrderedMap<Any, Any>()
    }

    override fun map(value: Any?): Any {
        // A value that is not a ByteElement throws ClassCastException; null throws NullPointerException.
        return (value as ByteElement).byteValue()
    }

    override fun onComplete() {}

    companion object {
        /**
         * Byte size of one pooled segment; the pool counts 8192 bytes for each segment it holds.
         */
        private const val SEGMENT_SIZE = 8192L
        /**
         * Pool cap in bytes, which allows at most 65536 / 8192 = 8 segments.
         */
        private const val MAX_SIZE = 65536L

        /**
         * Head of a singly linked list of free segments, chained through next; null when the pool
         * is empty.
         */
        @JvmField
        var segmentPool: Segment? = null

        /**
         * Bytes held by the pool, always 8192 times the number of pooled segments, changed only
         * under segmentPoolLock.
         */
        @JvmField
        var segmentPoolByteCount = 0L

        @JvmField
        val instance: CommonUtils = CommonUtils()

        @JvmField
        val coordinatorAttrs = intArrayOf(
            R.attr.keylines, R.attr.statusBarBackground
        )

        @JvmField
        val layoutParamsAttrs = intArrayOf(
            android.R.attr.layout_gravity, R.attr.layout_anchor, R.attr.layout_anchorGravity,
            R.attr.layout_behavior, R.attr.layout_dodgeInsetEdges, R.attr.layout_insetEdge,
            R.attr.layout_keyline
        )

        // Lock guarding the segment pool.
        @JvmField
        val segmentPoolLock = CommonUtils()

        /**
         * A separate object from instance, so identity checks between the two differ.
         */
        @JvmField
        val defaultInstance = CommonUtils()

        // Full event names; same order as analyticsReservedParams.
        @JvmField
        val analyticsReservedEvents = arrayOf(
            "ad_activeview", "ad_click", "ad_exposure",
            "ad_query", "ad_reward", "adunit_exposure", "app_background",
            "app_clear_data", "app_exception", "app_remove",
            "app_store_refund", "app_store_subscription_cancel",
            "app_store_subscription_convert", "app_store_subscription_renew",
            "app_upgrade", "app_update", "ga_campaign", "error", "first_open",
            "first_visit", "in_app_purchase", "notification_dismiss",
            "notification_foreground", "notification_open", "notification_receive",
            "os_update", "session_start", "session_start_with_rollout",
            "user_engagement", "ad_impression", "screen_view", "ga_extra_parameter",
            "firebase_campaign"
        )

        /**
         * Holds one name, ad_impression, which also appears in analyticsReservedEvents.
         */
        @JvmField
        val impressionEvents = arrayOf(
            "ad_impression"
        )

        // Short event names; same order as analyticsReservedEvents.
        @JvmField
        val analyticsReservedParams = arrayOf(
            "_aa", "_ac", "_xa", "_aq", "_ar", "_xu", "_ab",
            "_cd", "_ae", "_ui", "app_store_refund",
            "app_store_subscription_cancel", "app_store_subscription_convert",
            "app_store_subscription_renew", "_ug", "_au", "_cmp", "_err",
            "_f", "_v", "_iap", "_nd", "_nf", "_no", "_nr", "_ou",
            "_s", "_ssr", "_e", "_ai", "_vs", "_ep", "_cmp"
        )

        /**
         * Twenty event names, kept separate from the reserved pairs.
         */
        @JvmField
        val ecommerceEvents = arrayOf(
            "purchase",
            "refund",
            "add_payment_info",
            "add_shipping_info",
            "add_to_cart",
            "add_to_wishlist",
            "begin_checkout",
            "remove_from_cart",
            "select_item",
            "select_promotion",
            "view_cart",
            "view_item",
            "view_item_list",
            "view_promotion",
            "ecommerce_purchase",
            "purchase_refund",
            "set_checkout_option",
            "checkout_progress",
            "select_content",
            "view_search_results"
        )

        @JvmStatic
        fun intRangeUntil(start: Int, endExclusive: Int): IntRange {
            // Without this guard, endExclusive - 1 would overflow to Int.MAX_VALUE; example (2, 5)
            // gives 2..4.
            if (endExclusive <= Int.MIN_VALUE) return IntRange.EMPTY
            return IntRange(start, endExclusive - 1)
        }

        // Logs under the "OkHttp" tag, split by lines and into chunks of at most 4000 characters.
        @JvmStatic
        fun androidLog(level: Int, message: String, t: Throwable?) {
            // Only level 5 maps to WARN; every other level, errors included, logs at DEBUG.
            val logLevel = if (level == 5) Log.WARN else Log.DEBUG
            var logMessage = message
            if (t != null) {
                logMessage = logMessage + "\n" + Log.getStackTraceString(t)
            }
            val length = logMessage.length
            var i = 0
            // Each pass handles one line, from i up to the next '\n' or the end of the message; an
            // empty message logs nothing.
            while (i < length) {
                var newline = logMessage.indexOf('\n', i)
                if (newline == -1) {
                    newline = length
                }
                // Splits long lines; a 9000-character line prints as chunks of 4000, 4000 and
                // 1000.
                do {
                    val end = minOf(newline, i + 4000)
                    Log.println(logLevel, "OkHttp", logMessage.substring(i, end))
                    i = end
                } while (i < newline)
                // Skips the '\n' itself so the next pass starts at the following line.
                i++
            }
        }

        @JvmStatic
        fun handleCoroutineException(context: CoroutineContext, exception: Throwable) {
            // A handler found in the context takes over completely; the default handling runs only
            // when none is installed.
            try {
                val handler = context[CoroutineExceptionHandler]
                if (handler != null) {
                    handler.handleException(context, exception)
                    return
                }
            } catch (t: Throwable) {
                var error = exception
                // If the handler rethrew the same exception, it goes on unwrapped; otherwise the
                // handler's failure wraps it as suppressed so both reach the default handling.
                if (exception !== t) {
                    val wrapped = RuntimeException("Exception while trying to handle coroutine exception", t)
                    wrapped.addSuppressed(exception)
                    error = wrapped
                }
                handleCoroutineExceptionImpl(context, error)
                return
            }
            handleCoroutineExceptionImpl(context, exception)
        }

        @JvmStatic
        fun withStep(progression: IntProgression, step: Int): IntProgression {
            // The new step's sign follows the direction of the given progression; example 10
            // downTo 1 with step 3 becomes 10, 7, 4, 1.
            if (step <= 0) throw IllegalArgumentException("Step must be positive, was: $step.")
            return IntProgression.fromClosedRange(
                progression.first, progression.last,
                if (progression.step > 0) step else -step
            )
        }

        @JvmStatic
        fun systemProp(propertyName: String, defaultValue: Long, minValue: Long, maxValue: Long): Long {
            // A missing or unreadable property returns the default, which skips the range check.
            val value = systemPropertyOrNull(propertyName) ?: return defaultValue

            // Parses the value as a decimal long, null when it is not one.
            val length = value.length
            var parsed: Long? = null
            // Runs once; any break@parse leaves parsed null, which becomes an error below.
            parse@ do {
                if (length == 0) break@parse
                val start: Int
                val isNegative: Boolean
                val limit: Long
                val firstChar = value[0]
                // Sign characters sort below '0', so only '-' or '+' pass on; a lone sign is
                // rejected.
                if (firstChar < '0') {
                    if (length == 1) break@parse
                    start = 1
                    if (firstChar == '-') {
                        isNegative = true
                        // Digits build up as a negative number, so Long.MIN_VALUE, which has no
                        // positive counterpart, can still be parsed.
                        limit = Long.MIN_VALUE
                    } else if (firstChar == '+') {
                        isNegative = false
                        limit = -Long.MAX_VALUE
                    } else {
                        break@parse
                    }
                } else {
                    start = 0
                    isNegative = false
                    limit = -Long.MAX_VALUE
                }
                // First overflow threshold; the first time result drops below it, the threshold is
                // tightened once to limit / 10.
                val limitForMaxRadix = (-Long.MAX_VALUE) / 36
                var limitBeforeMul = limitForMaxRadix
                var result = 0L
                for (i in start until length) {
                    // Character.digit also accepts non-ASCII decimal digits; any other character
                    // gives -1 and fails the parse.
                    val digit = Character.digit(value[i].code, 10)
                    if (digit < 0) break@parse
                    if (result < limitBeforeMul) {
                        if (limitBeforeMul != limitForMaxRadix) break@parse
                        limitBeforeMul = limit / 10
                        if (result < limitBeforeMul) break@parse
                    }
                    result *= 10
                    // Checks that subtracting the digit stays within limit; example "42" builds 0,
                    // -4, -42 and becomes 42.
                    if (result < limit + digit) break@parse
                    result -= digit
                }
                parsed = if (isNegative) result else -result
            } while (false)

            if (parsed == null) {
                error("System property '$propertyName' has unrecognized value '$value'")
            }
            // An empty or malformed value has already failed above, so this only range-checks a
            // parsed number.
            if (minValue > parsed || maxValue < parsed) {
                error("System property '$propertyName' should be in range $minValue..$maxValue, but is '$parsed'")
            }
            return parsed
        }

        @JvmStatic
        fun obtainSegment(): Segment {
            // Pops the head of the pool under the lock and cuts its next link so the caller gets a
            // detached segment.
            synchronized(segmentPoolLock) {
                val result = segmentPool
                if (result != null) {
                    segmentPool = result.next
                    result.next = null
                    segmentPoolByteCount -= SEGMENT_SIZE
                    return result
                }
            }

            // Allocates outside the lock when nothing is pooled.
            return Segment() // Pool is empty.
        }

        @JvmStatic
        fun toDebugString(continuation: Continuation<*>): String {
            // A DispatchedContinuation's own toString is returned unchanged.
            if (continuation is DispatchedContinuation<*>) {
                return continuation.toString()
            }
            // Falls back to the class name plus identity hash when the continuation's toString
            // throws.
            return runCatching { "$continuation@${hexAddress(continuation)}" }
                .getOrElse { continuation.javaClass.name + "@" + hexAddress(continuation) }
        }

        @JvmStatic
        fun toOneBased(index: Int): Int {
            // Indices 0 to 6 map to 1 to 7; any other index, negative ones included, maps to 0.
            return when (index) {
                0 -> 1
                1 -> 2
                2 -> 3
                3 -> 4
                4 -> 5
                5 -> 6
                6 -> 7
                else -> 0
            }
        }

        // Full event name of the "_ai" short name.
        @JvmStatic
        val impressionParamValue: String
            get() = NameMapper.mapName("_ai", analyticsReservedParams, analyticsReservedEvents)

        // Short event name of a full event name.
        @JvmStatic
        fun shortEventName(param: String): String {
            // The search array comes first and the result array second, the reverse of
            // impressionParamValue.
            return NameMapper.mapName(param, analyticsReservedEvents, analyticsReservedParams)
        }

        @JvmStatic
        fun arrayRangeEquals(a: ByteArray, aOffset: Int, b: ByteArray, bOffset: Int, byteCount: Int): Boolean {
            // There is no bounds check up front; a range past either array throws
            // ArrayIndexOutOfBoundsException, while a byteCount of 0 returns true.
            for (i in 0 until byteCount) {
                if (a[i + aOffset] != b[i + bOffset]) return false
            }
            return true
        }

        @JvmStatic
        fun arraycopy(src: ByteArray, srcPos: Int, dest: ByteArray, destPos: Int, length: Int) {
            System.arraycopy(src, srcPos, dest, destPos, length)
        }

        @JvmStatic
        fun checkOffsetAndCount(size: Long, offset: Long, byteCount: Long) {
            // OR-ing offset and byteCount is negative when either is negative; size - offset
            // avoids the overflow offset + byteCount could cause. Example: size 10, offset 4,
            // byteCount 7 fails because 6 < 7.
            if ((offset or byteCount) < 0L || offset > size || size - offset < byteCount) {
                throw ArrayIndexOutOfBoundsException("size=$size offset=$offset byteCount=$byteCount")
            }
        }

        @JvmStatic
        fun coerceIn(value: Int, minimumValue: Int, maximumValue: Int): Int {
            // An inverted range throws even when value lies between the bounds; example (15, 0,
            // 10) returns 10.
            if (minimumValue > maximumValue) {
                throw IllegalArgumentException(
                    "Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue."
                )
            }
            if (value < minimumValue) return minimumValue
            if (value > maximumValue) return maximumValue
            return value
        }

        @JvmStatic
        fun downTo(start: Int, end: Int): IntProgression {
            // Counts down by one; start below end gives an empty progression.
            return IntProgression.fromClosedRange(start, end, -1)
        }

        @JvmStatic
        fun classSimpleName(value: Any): String {
            return value.javaClass.simpleName
        }

        @JvmStatic
        fun hexAddress(value: Any): String {
            // Identity hash in hex, unaffected by any hashCode override.
            return Integer.toHexString(System.identityHashCode(value))
        }

        // Boxed Java class for primitive types, the class itself otherwise.
        @JvmStatic
        fun javaObjectType(kClass: KClass<*>): Class<*> {
            val type = kClass.java
            // Reference types come back as they are; primitives are swapped for their boxed class.
            if (!type.isPrimitive) return type
            return when (type.name) {
                "double" -> java.lang.Double::class.java
                "int" -> java.lang.Integer::class.java
                "byte" -> java.lang.Byte::class.java
                "char" -> java.lang.Character::class.java
                "long" -> java.lang.Long::class.java
                "void" -> java.lang.Void::class.java
                "boolean" -> java.lang.Boolean::class.java
                "float" -> java.lang.Float::class.java
                "short" -> java.lang.Short::class.java
                else -> type
            }
        }

        @JvmStatic
        fun isCancellableMode(mode: Int): Boolean {
            // Only modes 1 and 2 count as cancellable.
            return mode == 1 || mode == 2
        }

        @JvmStatic
        fun mapCapacity(expectedSize: Int): Int {
            // Sizes a hash map so expectedSize entries fit under a 0.75 load factor; example 12
            // gives 12 / 0.75 + 1 = 17, while 2 gives 3.
            return when {
                expectedSize < 0 -> expectedSize
                expectedSize < 3 -> expectedSize + 1
                // 1073741824 is 2^30; at or above it the capacity is capped at Int.MAX_VALUE.
                expectedSize < 1073741824 -> (expectedSize / 0.75F + 1.0F).toInt()
                else -> Int.MAX_VALUE
            }
        }

        @JvmStatic
        fun recycleSegment(segment: Segment) = with(segment) {
            // The segment must already be unlinked from any buffer list.
            require(next == null && prev == null)

            // Shared segments are left out of the pool.
            if (shared) return // This segment cannot be recycled.

            synchronized(segmentPoolLock) {
                val newSize = segmentPoolByteCount + SEGMENT_SIZE
                // A pool already holding 8 segments rejects the segment, which is simply not kept.
                if (newSize > MAX_SIZE) return // Pool is full.
                segmentPoolByteCount = newSize
                this.next = segmentPool
                // Resets the read and write positions so a reused segment starts empty.
                limit = 0; pos = 0
                segmentPool = segment
            }
        }

        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun resume(task: DispatchedTask<*>, delegate: Continuation<Any?>, undispatched: Boolean) {
            // Takes the state once and turns it into a failure or success Result before resuming.
            val state = task.takeState()
            val exception = task.getExceptionalResult(state)
            val result: Result<Any?> = if (exception != null) {
                Result.failure(exception)
            } else {
                Result.success(task.getSuccessfulResult<Any?>(state))
            }
            // The undispatched path resumes the wrapped continuation directly on the current
            // thread, so delegate must be a DispatchedContinuation or the cast throws.
            if (undispatched) {
                val dispatched = delegate as DispatchedContinuation<Any?>
                val context = dispatched.context
                val oldValue = updateThreadContext(context, dispatched.countOrElement)
                try {
                    dispatched.continuation.resumeWith(result)
                } finally {
                    // The finally block restores the thread context even when the resume throws.
                    restoreThreadContext(context, oldValue)
                }
            } else {
                delegate.resumeWith(result)
            }
        }

        @JvmStatic
        fun systemPropertyOrNull(propertyName: String): String? {
            // Returns null both when the property is missing and when reading it is denied.
            return try {
                System.getProperty(propertyName)
            } catch (e: SecurityException) {
                null
            }
        }

        @JvmStatic
        fun systemProp(
            propertyName: String,
            defaultValue: Int,
            minValue: Int = 1,
            maxValue: Int = Int.MAX_VALUE
        ): Int {
            // Bounds are Int values, so a value that passes the range check fits in Int and toInt
            // keeps it exact.
            return systemProp(propertyName, defaultValue.toLong(), minValue.toLong(), maxValue.toLong()).toInt()
        }

        @JvmStatic
        fun systemProp(propertyName: String, defaultValue: Long): Long {
            // Minimum 1, so zero or negative values fail the range check.
            return systemProp(propertyName, defaultValue, 1L, Long.MAX_VALUE)
        }
    }
}
