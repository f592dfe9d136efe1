/*
 * Reads little-endian numbers, booleans and length-prefixed strings from an in-memory byte stream.
 * Fixed-width reads call ensureBytes, which fills the shared buffer with exactly the requested
 * byte count before the value is assembled from it, while read7BitInt reads the stream byte by
 * byte. readString takes a 7-bit-encoded byte length, then decodes that many bytes with the
 * constructor's charset decoder in chunks of at most 128.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;

public class BinaryPacketReader {

   /**
    * Scratch space for fixed-width reads, at least 16 bytes long, so the 8-byte reads always fit.
    */
   public byte[] buffer;
   public CharsetDecoder decoder;
   public char[] charBuffer = null;
   public int maxCharCount;
   public ByteArrayInputStream stream = null;
   public byte[] byteChunk = null; // temp byte buffer

   public BinaryPacketReader(ByteArrayInputStream stream) {
      this(stream, "UTF-8", false);
   }

   /**
    * Throws if count is negative or above the buffer length, or if the stream ends first. Counts
    * other than one loop because a single read may return fewer bytes than asked; at end of stream
    * read returns -1, which the read <= 0 check turns into an exception.
    */
   public final void ensureBytes(int count) {
      byte[] buffer = this.buffer;
      if (buffer != null && (count < 0 || count > buffer.length)) {
         throw new IllegalArgumentException("numBytes range is incorrect");
      } else {
         ByteArrayInputStream stream = this.stream;
         if (stream == null) {
            throw new IllegalArgumentException("input stream is null");
         } else if (count == 1) {
            int value = stream.read();
            if (value != -1) {
               this.buffer[0] = (byte)value;
            } else {
               throw new IllegalArgumentException("input stream end is reached.");
            }
         } else {
            int offset = 0;
            do {
               int read = this.stream.read(this.buffer, offset, count - offset);
               if (read <= 0) {
                  throw new IllegalArgumentException("input stream end is reached.");
               }
               offset += read;
            } while(offset < count);

         }
      }
   }

   /**
    * Each byte adds its low 7 bits, least significant group first, and a set high bit means
    * another byte follows. Example: 0xAC then 0x02 gives 44 | (2 << 7) = 300. A fifth byte that
    * still flags a continuation throws.
    */
   public int read7BitInt() throws Exception {
      int shift = 0;
      int result = 0;

      // at most five 7-bit groups make up a 32-bit value
      while(shift != 35) {
         byte value = this.readByte();
         result |= (value & 127) << shift;
         shift += 7;
         if ((value & 128) == 0) {
            return result;
         }
      }

      throw new Exception("Format_Bad7BitInt32");
   }

   public boolean readBoolean() {
      this.ensureBytes(1);
      // Any nonzero byte reads as true.
      return this.buffer[0] != 0;
   }

   public byte readByte() throws Exception {
      if (this.stream != null) {
         int value = this.stream.read();
         if (value == -1) {
            throw new Exception("end of file");
         } else {
            return (byte)value;
         }
      } else {
         throw new IllegalArgumentException("input stream is null");
      }
   }

   public double readDouble() {
      this.ensureBytes(8);
      // Bytes 4 to 7 form the high word and bytes 0 to 3 the low word; masking the low word with
      // 4294967295L keeps a byte 3 above 127 from sign-extending into the high half before the
      // bits become a double.
      return Double.longBitsToDouble((((long)((this.buffer[7] & 255) << 24 | (this.buffer[6] & 255) << 16 | (this.buffer[5] & 255) << 8 | this.buffer[4] & 255) & 4294967295L) << 32) + ((long)((this.buffer[3] & 255) << 24 | (this.buffer[2] & 255) << 16 | (this.buffer[1] & 255) << 8 | this.buffer[0] & 255) & 4294967295L));
   }

   public short readInt16() {
      this.ensureBytes(2);
      // Little-endian: bytes 0x34 then 0x12 give 0x1234.
      return (short)((this.buffer[1] & 255) << 8 | this.buffer[0] & 255);
   }

   public int readInt32() {
      this.ensureBytes(4);
      return (this.buffer[3] & 255) << 24 | (this.buffer[2] & 255) << 16 | (this.buffer[1] & 255) << 8 | this.buffer[0] & 255;
   }

   public long readInt64() {
      this.ensureBytes(8);
      return ((long)((this.buffer[3] & 255) << 24 | (this.buffer[2] & 255) << 16 | (this.buffer[1] & 255) << 8 | this.buffer[0] & 255) & 4294967295L) + (((long)((this.buffer[7] & 255) << 24 | (this.buffer[6] & 255) << 16 | (this.buffer[5] & 255) << 8 | this.buffer[4] & 255) & 4294967295L) << 32);
   }

   /**
    * One byte read as unsigned, 0 to 255.
    */
   public short readInt16Variant() {
      this.ensureBytes(1);
      return (short)(this.buffer[0] & 255);
   }

   public String readString() throws Exception {
      if (this.stream != null) {
         // The prefix counts encoded bytes, not characters; zero returns an empty string without
         // reading further.
         int length = this.read7BitInt();
         if (length < 0) {
            throw new Exception("Invalid input stream length");
         } else if (length == 0) {
            return "";
         } else {
            if (this.byteChunk == null) {
               this.byteChunk = new byte[128];
            }

            char[] chars;
            if (this.charBuffer == null) {
               chars = new char[this.maxCharCount];
               this.charBuffer = chars;
            }

            int offset = 0;
            StringBuilder builder = null;

            while(true) {
               // A 300-byte string is read as chunks of 128, 128 and 44.
               int chunkLength = length - offset;
               if (chunkLength > 128) {
                  chunkLength = 128;
               }

               int read = this.stream.read(this.byteChunk, 0, chunkLength);
               if (read == 0) {
                  throw new Exception("end of file");
               }

               ByteBuffer bytes = ByteBuffer.wrap(this.byteChunk, 0, read);
               CharBuffer decoded = CharBuffer.wrap(this.charBuffer = new char[(int)((double)read * (double)this.decoder.maxCharsPerByte())]);
               this.decoder.decode(bytes, decoded, false);
               int charCount = decoded.position();
               // A string that arrived in a single read skips the StringBuilder.
               if (offset == 0 && read == length) {
                  return new String(this.charBuffer, 0, charCount);
               }

               if (builder == null) {
                  // Capacity is the declared length or the bytes still reachable, whichever is
                  // smaller.
                  builder = new StringBuilder(Math.min(length, read + this.stream.available()));
               }

               builder = builder.append(this.charBuffer, 0, charCount);
               offset += read;
               if (offset >= length) {
                  return builder.toString();
               }
            }
         }
      } else {
         throw new IllegalArgumentException("input stream is null");
      }
   }

   /**
    * Needs a non-null stream with at least one byte available and a non-null charset name that
    * Charset.forName can resolve.
    */
   public BinaryPacketReader(ByteArrayInputStream stream, String encoding, boolean detectEncoding) {
      if (stream == null) {
         throw new IllegalArgumentException("input is null");
      } else if (encoding == null) {
         throw new IllegalArgumentException("encoding not specified");
      } else if (stream.available() <= 0) {
         throw new IllegalArgumentException("input stream not readable");
      } else {
         this.stream = stream;
         this.decoder = Charset.forName(encoding).newDecoder();
         this.maxCharCount = (int)((float)128 * this.decoder.maxCharsPerByte());
         int maxBytes = (int)Charset.forName(encoding).newEncoder().maxBytesPerChar();
         if (maxBytes < 16) {
            maxBytes = 16;
         }

         this.buffer = new byte[maxBytes];
         encoding.equalsIgnoreCase("UTF-8");

         if (this.decoder == null) {
            System.out.println("[BinaryReader.ctor]m_decoder!=null");
         }

      }
   }
}
