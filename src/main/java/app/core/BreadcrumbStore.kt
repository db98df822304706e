/*
 * Keeps a fixed-size ring of timestamped text entries in one ByteBuffer whose layout matches a
 * file image. The no-argument constructor makes an empty buffer stamped with the magic chars. The
 * file constructor loads and validates a saved image and leaves buffer null if any check fails.
 * getBreadcrumbs and toString read the entries back oldest first, with count as the current slot
 * index and full telling whether the ring has wrapped.
 */
package app.core

import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.nio.ByteBuffer

class BreadcrumbStore {
    @JvmField
    var buffer: ByteBuffer? = null
    @JvmField
    var count: Short = 0
    @JvmField
    var full: Boolean = false

    /**
     * Allocates a direct buffer of the full file size and writes only the magic, so count stays 0
     * and full stays false.
     */
    constructor() {
        buffer = ByteBuffer.allocateDirect(BreadcrumbStore.Companion.fileSize)
        buffer?.asCharBuffer()?.put(BreadcrumbStore.Companion.magicChars)
    }

    /**
     * Any failed check (length, open, short read, magic or count range) sets buffer to null, so
     * getBreadcrumbs returns an empty list and toString reports zero.
     */
    constructor(file: File) {
        var filePath = file.absolutePath
        buffer = ByteBuffer.allocate(BreadcrumbStore.Companion.fileSize)

        // The file must be exactly fileSize bytes, 105995, so a truncated or padded file is
        // rejected before anything is read.
        if (file.length() != buffer!!.capacity().toLong()) {
            var capacity = file.length()
            capacity = buffer!!.capacity().toLong()
            buffer = null
            return
        }
        var inputStream: FileInputStream
        try {
            inputStream = FileInputStream(file)
        } catch (FNFE: FileNotFoundException) {
            buffer = null
            return
        }
        val channel = inputStream.channel
        var bytesRead: Int
        try {
            // One read must fill the buffer; a read error counts as zero bytes and fails the size
            // check below.
            bytesRead = channel.read(buffer)
        } catch (e: IOException) {
            bytesRead = 0
        }
        kotlin.jvm.internal.j_2.q(channel)
        kotlin.jvm.internal.j_2.q(inputStream)

        if (bytesRead != buffer!!.capacity()) {
            var capacity = buffer!!.capacity()
            buffer = null
            return
        }
        // Resets the position so the char view used for the magic check starts at byte 0.
        buffer!!.position(0)
        if (buffer!!.asCharBuffer().limit(4).toString() != BreadcrumbStore.Companion.magic) {
            buffer = null
            return
        }
        count = buffer!!.getShort(BreadcrumbStore.Companion.countOffset)
        // Count is a slot index and is valid from 0 to 206.
        if (count < 0 || count >= 207) {
            buffer = null
            return
        } else {
            // Only a stored byte of 1 means wrapped; any other value is treated as not full.
            full = buffer!!.get(BreadcrumbStore.Companion.flagOffset) == 1.toByte()
            return
        }
    }

    /**
     * For example, full with count 5 reads slots 5 to 206 and then 0 to 4, giving all 207 in
     * order, while not full with count 5 reads only slots 0 to 4.
     */
    fun getBreadcrumbs(): ArrayList<TimestampedEntry> {
        var result = ArrayList<TimestampedEntry>()

        if (buffer == null) {
            return result!!
        }

        // When the ring has wrapped, the oldest entries start at the current write index
        if (full) {
            for (i2 in count until 207) {
                result.add(readBreadcrumb(i2))
            }
        }
        for (i in 0 until count) {
            result.add(readBreadcrumb(i))
        }
        return result!!
    }

    fun readBreadcrumb(i: Int): TimestampedEntry {
        // Slot i starts at 11 + i * 512 and holds an 8-byte time and a 4-byte char length. The
        // char view begins right after the length and is cut to that length, leaving room for at
        // most 250 chars. The call moves the shared buffer position.
        buffer!!.position(BreadcrumbStore.Companion.dataOffset + i * 512)
        val time = buffer!!.getLong()
        val length = buffer!!.getInt()
        var message = buffer!!.asCharBuffer().limit(length).toString()
        return TimestampedEntry(message, time)
    }

    @Synchronized
    override fun toString(): String {
        // When full, all 207 slots are reported whatever count holds.
        var numCrumbs: Short = if (buffer == null) {
            0
        } else if (full) {
            207
        } else {
            count
        }

        val builder = StringBuilder()
        builder.append("Total number of breadcrumbs: " + numCrumbs + "\n")
        for (breadcrumb in getBreadcrumbs()) {
            builder.append(breadcrumb.toString())
        }
        return builder.toString()
    }

    // Layout: magic chars, entry count (short), wrapped flag (byte), then fixed-size entries
    companion object {
        @JvmField
        val magicChars = charArrayOf('F', 'C', 'B', 'M')
        @JvmField
        val magic = String(magicChars)!!
        private val bytesPerBreadcrumb = 128 * 4
        private val nBreadcrumbs = 207
        /**
         * With four magic chars of 2 bytes each, countOffset is 8, flagOffset 10 and dataOffset
         * 11, and fileSize is 8 + 2 + 1 + 512 * 207 = 105995.
         */
        @JvmField
        val fileSize = magicChars.size * 2 + 2 + 1 + bytesPerBreadcrumb * nBreadcrumbs
        @JvmField
        val countOffset = magicChars.size * 2
        @JvmField
        val flagOffset = countOffset + 2
        @JvmField
        val dataOffset = flagOffset + 1
    }
}
