/*
 * Computes a 16-character hex string from a text by following the MD5 steps: padding,
 * little-endian word packing, four rounds of 16 steps, and adding the result back to the initial
 * values. It then keeps every second hex digit. Padding and length use the character count, and
 * only the first 64-byte block runs through the rounds. md5Round does each step with one of four
 * mixing functions, using the shift and sine constants from the tables. unsignedByte keeps bytes
 * from sign-extending while words are assembled.
 */
package app.face.util;

import java.util.Random;

public class Md5Util {

    // 方便转换字节数组到16进制字符串
    public static final String HEX_DIGITS[] = {"0", "1", "2", "3", "4", "5",
            "6", "7", "8", "9", "a", "b", "c", "d", "e", "f"};
    // 4轮主循环常量移位位数
    public static final int[][] SHIFTS = {{7, 12, 17, 22, 7, 12, 17, 22, 7,
            12, 17, 22, 7, 12, 17, 22}, {5, 9, 14, 20, 5, 9, 14, 20, 5, 9, 14,
            20, 5, 9, 14, 20}, {4, 11, 16, 23, 4, 11, 16, 23, 4, 11, 16, 23, 4,
            11, 16, 23}, {6, 10, 15, 21, 6, 10, 15, 21, 6, 10, 15, 21, 6, 10,
            15, 21}};
    // 循环主常数表；公式为：floor(abs(sin(i))x2^32)，其中的i的单位为弧度
    public static final long[] SINE_TABLE = {0xd76aa478L, 0xe8c7b756L,
            0x242070dbL, 0xc1bdceeeL, 0xf57c0fafL, 0x4787c62aL, 0xa8304613L,
            0xfd469501L, 0x698098d8L, 0x8b44f7afL, 0xffff5bb1L, 0x895cd7beL,
            0x6b901122L, 0xfd987193L, 0xa679438eL, 0x49b40821L, 0xf61e2562L,
            0xc040b340L, 0x265e5a51L, 0xe9b6c7aaL, 0xd62f105dL, 0x02441453L,
            0xd8a1e681L, 0xe7d3fbc8L, 0x21e1cde6L, 0xc33707d6L, 0xf4d50d87L,
            0x455a14edL, 0xa9e3e905L, 0xfcefa3f8L, 0x676f02d9L, 0x8d2a4c8aL,
            0xfffa3942L, 0x8771f681L, 0x6d9d6122L, 0xfde5380cL, 0xa4beea44L,
            0x4bdecfa9L, 0xf6bb4b60L, 0xbebfbc70L, 0x289b7ec6L, 0xeaa127faL,
            0xd4ef3085L, 0x04881d05L, 0xd9d4d039L, 0xe6db99e5L, 0x1fa27cf8L,
            0xc4ac5665L, 0xf4292244L, 0x432aff97L, 0xab9423a7L, 0xfc93a039L,
            0x655b59c3L, 0x8f0ccc92L, 0xffeff47dL, 0x85845dd1L, 0x6fa87e4fL,
            0xfe2ce6e0L, 0xa3014314L, 0x4e0811a1L, 0xf7537e82L, 0xbd3af235L,
            0x2ad7d2bbL, 0xeb86d391L};

    public static final Random random = new Random();

    /**
     * 计算过程：
     * <p>
     * Step 1：填充；按字符数取原消息字节，补1000 0000及0直到对512取模为448，
     * 最后8字节放入原消息bit长度（低位在前）；
     * <p>
     * Step 2：只取第一个512bit分组，迭代4轮；
     * <p>
     * Step 3：把结果与初始值相加，转换为16进制串后取其中奇数位置上的字符。
     *
     * @return 16个16进制字符
     **/
    public static String md5(String s) {
        long i, j, k;
        byte[] originMsg, appendMsg;

        // getBytes encodes with the platform default charset, so for non-ASCII text the byte
        // values depend on the device setting.
        originMsg = s.getBytes();

        // 长度按字符数计算，只拷贝前s.length()个字节
        int originMsgLength = s.length();
        long originBitLength = originMsgLength * 8; // 字节转化为bit（字节的8倍）

        // Example: 3 characters give 24 bits and remainder 24, so 424 fill bits follow. 56
        // characters give 448 bits, which is not below 448, so 512 fill bits follow.
        int modBitLength = (int) (originBitLength % 512);
        int fillupLength; // 填充长度
        // 当原消息对512取模后不足448时只填到第448位,余数部分全填充为0
        if (modBitLength < 448) {
            fillupLength = 448 - modBitLength;
        } else {
            // 当原消息对512取模后超出448位时候就填充到第448位+512位
            fillupLength = 448 + (512 - modBitLength);
        }

        // The fill length is always a multiple of 8 here, and the 0x80 byte falls inside it. With
        // 3 characters the array is 3 + 53 + 8 = 64 bytes. With 56 characters it is 56 + 64 + 8 =
        // 128 bytes, which is two blocks.
        appendMsg = new byte[originMsgLength + fillupLength / 8 + 8];

        // copy原始信息
        for (i = 0; i < originMsgLength; i++) {
            appendMsg[(int) i] = originMsg[(int) i];
        }
        // 填充bit 1000 0000后面填充0直至最后一个字节放入源码bit长度。
        appendMsg[originMsgLength] = (byte) 0x80;

        // 把bit长度的二进制放入最后8个字节。
        long modBits = originBitLength; // bit的原始长度值
        for (i = 0; i < 8; i++) {
            appendMsg[(int) (appendMsg.length - 8 + i)] = (byte) (modBits & 0xFF);
            modBits = modBits >> 8;
        }

        // 此时，M数组已经准备好了，append后的数据，len = N* 512/8字节
        // M(i)=M[i*4+3]<<24 | M[i*4+2]<<16 | M[i*4+1]<<8 | M[i*4] 把字节转换到字里
        // 并且把低位放到低字节
        long M[][] = new long[appendMsg.length / 64][16];
        // M gets one row per 64-byte block, though the rounds read only row 0.
        for (i = 0; i < M.length; i++) {
            for (j = 0; j < 16; j++) {
                // unsignedByte turns each byte into 0..255 first; a sign-extended negative byte
                // ORed in would set the upper bits of the word.
                M[(int) i][(int) j] = (unsignedByte(appendMsg[(int) (i * 64
                        + j * 4 + 3)]) << 24)
                        | (unsignedByte(appendMsg[(int) (i * 64 + j * 4 + 2)]) << 16)
                        | (unsignedByte(appendMsg[(int) (i * 64 + j * 4 + 1)]) << 8)
                        | (unsignedByte(appendMsg[(int) (i * 64 + j * 4)]));
            }
        }

        // =====================================4轮主循环
        // 只对第一个分组迭代=========||||||||||||=============================
        long[] O = {0x67452301L, 0xefcdab89L, 0x98badcfeL, 0x10325476L}; // digist

        // E holds the working registers A, B, C and D. O keeps the initial values so they can be
        // added back after the 64 steps.
        long[] E = {0x67452301L, 0xefcdab89L, 0x98badcfeL, 0x10325476L};// 4个字数据

        // index names the register replaced in this step. Passing E rotated from index makes that
        // register the first argument a, and the next three b, c and d, as each MD5 step needs.
        int index = 0; // E数组下标
        for (j = 0; j < 4; j++) {
            for (k = 0; k < 16; k++) { // 16组
                long temp = k;
                // Chooses which message word feeds this step. Round 0 uses k and the other rounds
                // use the fixed MD5 orders; for example, round 1 with k = 2 takes word (1 + 10) %
                // 16 = 11.
                switch ((int) j) {
                    case 0:
                        break;
                    case 1:
                        temp = (1 + 5 * k) % 16;
                        break;
                    case 2:
                        temp = (5 + 3 * k) % 16;
                        break;
                    case 3:
                        temp = (7 * k) % 16;
                        break;
                }
                // The shift is picked by round j and step k, and the sine constant by the flat
                // index j * 16 + k.
                temp = md5Round(E[(int) ((0 + index + 0) % 4)],
                        E[(int) ((0 + index + 1) % 4)],
                        E[(int) ((0 + index + 2) % 4)],
                        E[(int) ((0 + index + 3) % 4)],
                        M[0][(int) temp], SHIFTS[(int) j][(int) k],
                        SINE_TABLE[(int) (j * 16 + k)], (int) j);
                E[(int) ((0 + index + 0) % 4)] = temp;
                // 依次更新A、D、C、B
                index = (index + 3) % 4;
            }
        }
        // Addition binds tighter than &, so each line adds the final register to its initial value
        // and then keeps the low 32 bits.
        O[0] = E[0] + O[0] & 0xFFFFFFFFL;
        O[1] = E[1] + O[1] & 0xFFFFFFFFL;
        O[2] = E[2] + O[2] & 0xFFFFFFFFL;
        O[3] = E[3] + O[3] & 0xFFFFFFFFL;

        StringBuilder strBuilder = new StringBuilder();
        // Each word is written lowest byte first, high nibble before low nibble, which is the
        // usual MD5 hex order. For example, 0x01234567 becomes 67452301, and the four words give
        // 32 characters.
        for (i = 0; i < 4; i++) {
            for (j = 0; j < 4; j++) {
                String two = HEX_DIGITS[(int) (O[(int) i] & 0x0f)];
                O[(int) i] >>= 4;
                String one = HEX_DIGITS[(int) (O[(int) i] & 0x0f)];
                O[(int) i] >>= 4;
                strBuilder.append(one).append(two);
            }

        }
        StringBuilder backString = new StringBuilder();
        int start = 0;
        // start is raised before each read, so number + start is 2 * number + 1. The loop takes
        // indices 1, 3, ... 31, which is the low-nibble digit of every byte; from 67452301 it
        // keeps 7531.
        for (int number = start; number < strBuilder.length() / 2; number++) {
            start += 1;
            backString.append(strBuilder.charAt(number + start));
        }
        return backString.toString();
    }

    /**
     * Widens a byte to its unsigned value 0..255, for example -128 gives 128. Non-negative bytes
     * are returned unchanged.
     */
    public static long unsignedByte(byte ub) {
        int ib = ub;
        if (ib < 0) {
            return ib & 0xFF;

        } else {
            return ib;
        }
    }

    /**
     * 将i代码方法映射到轮i
     */
    public static long md5Round(long a, long b, long c, long d, long _x, long _s,
                         long _t, int roundNum) {
        // Stays 0 for a roundNum outside 0..3, because the default branch sets nothing.
        long finalResult = 0;

        switch (roundNum) {
            case 0:// f(b,c,d)=(b AND c) OR ((NOT b) AND (d))
                long or1 = 0;
                long and1 = 0;

                and1 = b & c & 0xFFFFFFFFL;
                // XOR with all ones flips all 64 bits, and the mask drops the upper 32 so NOT b
                // stays a 32-bit value.
                or1 = (b ^ 0xFFFFFFFFFFFFFFFFL) & d & 0xFFFFFFFFL;
                or1 = (and1 | or1) & 0xFFFFFFFFL;

                // The sum of four 32-bit values can pass bit 31, so it is masked to 32 bits before
                // the rotation, which needs its input in that range.
                finalResult = (or1 + _x + _t + a) & 0xFFFFFFFFL;
                // Shifts bind looser than minus, so this is a 32-bit rotate left by _s. The top _s
                // bits come down through >> (32 - _s), and the bits that << pushes above bit 31
                // are cut by the mask on the next line.
                finalResult = ((finalResult >> 32 - _s) | (finalResult << _s)); // S左移位
                finalResult = (finalResult + b) & 0xFFFFFFFFL;
                break;
            case 1: // g(b,c,d)=(b AND d) OR (c AND (NOT d))
                long or2 = 0;
                long and2 = 0;

                // ~d also sets the upper 32 bits, and the first mask clears them before the AND
                // with c.
                and2 = ~d & 0xFFFFFFFFL & c & 0xFFFFFFFFL;
                or2 = b & d & 0xFFFFFFFFL;
                or2 = (and2 | or2) & 0xFFFFFFFFL;

                finalResult = (or2 + _x + _t + a) & 0xFFFFFFFFL;
                finalResult = ((finalResult >> 32 - _s) | (finalResult << _s)); // S左移位
                finalResult = (finalResult + b) & 0xFFFFFFFFL;
                break;
            case 2: // h(b,c,d)= b XOR c XOR d
                long xor1 = 0;

                // b, c and d each fit in 32 bits, so the XOR needs no mask.
                xor1 = b ^ c ^ d;

                finalResult = (xor1 + _x + _t + a) & 0xFFFFFFFFL;
                finalResult = ((finalResult >> 32 - _s) | (finalResult << _s)); // S左移位
                finalResult = (finalResult + b) & 0xFFFFFFFFL;
                break;
            case 3: // i(b,c,d)=c XOR (b OR (NOT d))
                long xor2 = 0;
                long or = 0;

                or = (~d | b) & 0xFFFFFFFFL;
                xor2 = or ^ c;
                finalResult = (xor2 + _x + _t + a) & 0xFFFFFFFFL;
                finalResult = ((finalResult >> 32 - _s) | (finalResult << _s)); // S左移位
                finalResult = (finalResult + b) & 0xFFFFFFFFL;
                break;
            default:
                break;
        }
        return finalResult;
    }
}
