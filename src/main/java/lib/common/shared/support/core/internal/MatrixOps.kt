/*
 * Tensor arithmetic on FloatTensor values kept as flat row-major float arrays, with each method
 * reading its sizes from the tensors' shape arrays. The operations are matrix product, affine
 * layer, 1-D convolution, max pooling, embedding lookup, bias, ReLU, softmax, concatenation,
 * flattening and transposes. Every method first asks CrashGuard.isDisabled for this class and, if
 * it is disabled, does nothing or returns null. Every method also catches any Throwable, passes it
 * to CrashGuard.log and returns null, so callers must null-check each result. addBias, squash,
 * relu and softmax change their argument, and a failure partway leaves it partly changed. Shapes
 * are never checked against each other; a mismatch shows up as an index error, which is logged and
 * turned into null.
 */
package lib.common.shared.support.core.internal

import kotlin.jvm.JvmStatic

object MatrixOps {

    // Adds the bias vector b to every position of the 3-D tensor x, in place
    @JvmStatic
    fun addBias(x: FloatTensor, b: FloatTensor) {
        // When disabled, x is returned untouched.
        if (CrashGuard.isDisabled(MatrixOps::class.java)) return
        try {
            val shape = x.shape
            val d0 = shape[0]
            val d1 = shape[1]
            val d2 = shape[2]
            val xData = x.data
            val bData = b.data
            for (i in 0 until d0) {
                for (i1 in 0 until d1) {
                    for (i2 in 0 until d2) {
                        // Element (i, i1, i2) sits at i*d1*d2 + i1*d2 + i2; for shape (2,3,4),
                        // (1,2,3) is index 23 and gets b[3].
                        xData[i1 * d2 + i * d1 * d2 + i2] += bData[i2]
                    }
                }
            }
        } catch (t: Throwable) {
            CrashGuard.log(t, MatrixOps::class.java)
        }
    }

    // Joins 2-D tensors with the same row count along their columns
    @JvmStatic
    fun concatenate(tensors: Array<FloatTensor>?): FloatTensor? {
        if (CrashGuard.isDisabled(MatrixOps::class.java)) return null
        try {
            // Row count comes from the first tensor only; an empty or null array throws here and
            // yields null.
            val rows = tensors!![0].shape[0]
            val length = tensors.size
            var cols = 0
            for (i in 0 until length) {
                cols += tensors[i].shape[1]
            }
            val out = FloatTensor(intArrayOf(rows, cols))
            val outData = out.data
            for (r in 0 until rows) {
                // Each output row is the concatenation of the same row of every input; for 2x3 and
                // 2x2 inputs, cols is 5, and row 1 takes elements 3..5 of the first, then elements
                // 2..3 of the second, starting at output offset 5.
                var offset = r * cols
                for (tensor in tensors) {
                    val tensorData = tensor.data
                    val tensorCols = tensor.shape[1]
                    System.arraycopy(tensorData, r * tensorCols, outData, offset, tensorCols)
                    offset += tensorCols
                }
            }
            return out
        } catch (t: Throwable) {
            CrashGuard.log(t, MatrixOps::class.java)
        }
        return null
    }

    // 1-D convolution of x (batch, length, channels) with kernel w (size, channels, filters)
    @JvmStatic
    fun conv1D(x: FloatTensor, w: FloatTensor): FloatTensor? {
        if (CrashGuard.isDisabled(MatrixOps::class.java)) return null
        try {
            val xShape = x.shape
            val batch = xShape[0]
            val length = xShape[1]
            val channels = xShape[2]
            val wShape = w.shape
            val kernel = wShape[0]
            // Valid convolution with stride 1 and no padding: length 128 with kernel 3 gives 126
            // outputs.
            val outLength = length - kernel + 1
            val filters = wShape[2]
            val out = FloatTensor(intArrayOf(batch, outLength, filters))
            val xData = x.data
            val outData = out.data
            val wData = w.data
            for (i in 0 until batch) {
                for (f in 0 until filters) {
                    for (p in 0 until outLength) {
                        var sum = 0.0f
                        for (k in 0 until kernel) {
                            for (c in 0 until channels) {
                                // Sums x over window rows p..p+kernel-1 and all channels, with the
                                // weight for (k, c, f) at (k*channels + c)*filters + f; no bias is
                                // added.
                                sum = xData[(k + p) * channels + length * channels * i + c] *
                                    wData[(k * channels + c) * filters + f] + sum
                            }
                        }
                        // Output (i, p, f) is laid out as (batch, outLength, filters).
                        outData[p * filters + outLength * filters * i + f] = sum
                    }
                }
            }
            return out
        } catch (t: Throwable) {
            CrashGuard.log(t, MatrixOps::class.java)
        }
        return null
    }

    // Matrix product of x and w followed by adding the bias b to each row
    @JvmStatic
    fun affine(x: FloatTensor, w: FloatTensor, b: FloatTensor): FloatTensor? {
        if (CrashGuard.isDisabled(MatrixOps::class.java)) return null
        try {
            val rows = x.shape[0]
            // The bias length must equal w's column count, because it sets the output row stride.
            val units = b.shape[0]
            // matmul returns null on its own failure; the !! then throws, which the catch below
            // turns into null.
            val out = matmul(x, w)!!
            val bData = b.data
            val outData = out.data
            for (i in 0 until rows) {
                for (j in 0 until units) {
                    outData[i * units + j] += bData[j]
                }
            }
            return out
        } catch (t: Throwable) {
            CrashGuard.log(t, MatrixOps::class.java)
        }
        return null
    }

    // Looks up the rows of w for the 128 token ids of every text
    @JvmStatic
    fun embedding(texts: Array<String>?, w: FloatTensor): FloatTensor? {
        if (CrashGuard.isDisabled(MatrixOps::class.java)) return null
        try {
            // A null texts array throws here and yields null.
            val count = texts!!.size
            val dim = w.shape[1]
            val out = FloatTensor(intArrayOf(count, 128, dim))
            val outData = out.data
            val wData = w.data
            for (i in 0 until count) {
                // Only token positions 0..127 are read, so each text is assumed to encode to at
                // least 128 ids, each below w's row count.
                val tokens = ModelFileStore.encodeTokens(texts[i])
                for (j in 0 until 128) {
                    // Copies row tokens[j] of w into slot (i, j); with dim 64, text 1, position 2
                    // lands at offset 8320.
                    System.arraycopy(wData, tokens[j] * dim, outData, dim * j + dim * 128 * i, dim)
                }
            }
            return out
        } catch (t: Throwable) {
            CrashGuard.log(t, MatrixOps::class.java)
        }
        return null
    }

    // Collapses all dimensions after the first into one, in place
    @JvmStatic
    fun squash(x: FloatTensor) {
        if (CrashGuard.isDisabled(MatrixOps::class.java)) return
        try {
            val shape = x.shape
            // Tensors with zero or one dimension are left as they are.
            if (1 >= shape.size) return
            val length = shape.size
            var count = 1
            for (i in 1 until length) {
                count *= x.shape[i]
            }
            // Shape (2,3,4) becomes (2,12); the element count stays the same, so the copy below
            // keeps every value in order.
            x.shape = intArrayOf(x.shape[0], count)
            val size = FloatTensor.elementCount(x.shape)
            val newData = FloatArray(size)
            System.arraycopy(x.data, 0, newData, 0, Math.min(x.size, size))
            x.data = newData
            x.size = size
        } catch (t: Throwable) {
            CrashGuard.log(t, MatrixOps::class.java)
        }
    }

    // Sliding-window maximum over the second dimension of x
    @JvmStatic
    fun maxPool(x: FloatTensor, poolSize: Int): FloatTensor? {
        if (CrashGuard.isDisabled(MatrixOps::class.java)) return null
        try {
            val shape = x.shape
            val batch = shape[0]
            val length = shape[1]
            val channels = shape[2]
            // Stride 1 with no padding: length 5 and pool 3 give 3 outputs, and output 1 is the
            // max of rows 1..3.
            val outLength = length - poolSize + 1
            val out = FloatTensor(intArrayOf(batch, outLength, channels))
            val xData = x.data
            val outData = out.data
            for (i in 0 until batch) {
                for (c in 0 until channels) {
                    for (p in 0 until outLength) {
                        val base = p * channels
                        val outIndex = i * outLength * channels + base + c
                        val inIndex = i * length * channels + base + c
                        // Starting at negative infinity lets any input value, including very
                        // negative ones, become the max.
                        outData[outIndex] = Float.NEGATIVE_INFINITY
                        for (k in 0 until poolSize) {
                            outData[outIndex] = Math.max(outData[outIndex], xData[k * channels + inIndex])
                        }
                    }
                }
            }
            return out
        } catch (t: Throwable) {
            CrashGuard.log(t, MatrixOps::class.java)
        }
        return null
    }

    /**
     * Plain triple-loop product of x (rows x inner) and w (inner x cols); x's own column count is
     * taken to equal w's row count.
     */
    @JvmStatic
    fun matmul(x: FloatTensor, w: FloatTensor): FloatTensor? {
        if (CrashGuard.isDisabled(MatrixOps::class.java)) return null
        try {
            val rows = x.shape[0]
            val wShape = w.shape
            val inner = wShape[0]
            val cols = wShape[1]
            val out = FloatTensor(intArrayOf(rows, cols))
            val xData = x.data
            val wData = w.data
            val outData = out.data
            for (i in 0 until rows) {
                for (j in 0 until cols) {
                    val index = i * cols + j
                    outData[index] = 0.0f
                    for (k in 0 until inner) {
                        // For x 2x3 and w 3x4, output (1,2) at index 6 sums x[3+k]*w[k*4+2] over k
                        // = 0..2.
                        outData[index] += xData[i * inner + k] * wData[k * cols + j]
                    }
                }
            }
            return out
        } catch (t: Throwable) {
            CrashGuard.log(t, MatrixOps::class.java)
        }
        return null
    }

    // Replaces negative values with zero, in place
    @JvmStatic
    fun relu(x: FloatTensor) {
        if (CrashGuard.isDisabled(MatrixOps::class.java)) return
        try {
            val data = x.data
            val length = data.size
            for (i in 0 until length) {
                if (data[i] < 0.0f) {
                    data[i] = 0.0f
                }
            }
        } catch (t: Throwable) {
            CrashGuard.log(t, MatrixOps::class.java)
        }
    }

    // Row-wise softmax of a 2-D tensor, in place
    @JvmStatic
    fun softmax(x: FloatTensor) {
        if (CrashGuard.isDisabled(MatrixOps::class.java)) return
        try {
            val shape = x.shape
            val rows = shape[0]
            val cols = shape[1]
            val data = x.data
            for (i in 0 until rows) {
                val start = i * cols
                val end = start + cols
                // Subtracting the row max before exp keeps exp from overflowing without changing
                // the result.
                var max = Float.NEGATIVE_INFINITY
                for (k in start until end) {
                    val value = data[k]
                    if (value > max) {
                        max = value
                    }
                }
                var sum = 0.0f
                for (k in start until end) {
                    // Row [1,2,3] gives exps of about 0.135, 0.368 and 1, with a sum of about
                    // 1.503.
                    data[k] = Math.exp((data[k] - max).toDouble()).toFloat()
                    sum += data[k]
                }
                for (k in start until end) {
                    // That row becomes about 0.090, 0.245 and 0.665, so each row sums to 1.
                    data[k] /= sum
                }
            }
        } catch (t: Throwable) {
            CrashGuard.log(t, MatrixOps::class.java)
        }
    }

    /**
     * Swaps the two dimensions of a 2-D tensor into a new tensor; a null input yields null.
     */
    @JvmStatic
    fun transpose(x: FloatTensor?): FloatTensor? {
        if (CrashGuard.isDisabled(MatrixOps::class.java)) return null
        try {
            val shape = x!!.shape
            val rows = shape[0]
            val cols = shape[1]
            val out = FloatTensor(intArrayOf(cols, rows))
            val xData = x.data
            val outData = out.data
            for (i in 0 until rows) {
                for (j in 0 until cols) {
                    // Element (i, j) moves to (j, i); for 2x3, element (0,2) at index 2 goes to
                    // index 4.
                    outData[j * rows + i] = xData[i * cols + j]
                }
            }
            return out
        } catch (t: Throwable) {
            CrashGuard.log(t, MatrixOps::class.java)
        }
        return null
    }

    // Reverses the order of the three dimensions
    @JvmStatic
    fun transpose3D(x: FloatTensor?): FloatTensor? {
        if (CrashGuard.isDisabled(MatrixOps::class.java)) return null
        try {
            val shape = x!!.shape
            val d0 = shape[0]
            val d1 = shape[1]
            val d2 = shape[2]
            val out = FloatTensor(intArrayOf(d2, d1, d0))
            val xData = x.data
            val outData = out.data
            for (i in 0 until d0) {
                for (j in 0 until d1) {
                    for (k in 0 until d2) {
                        // Element (i, j, k) moves to (k, j, i); for shape (2,3,4), x index 14,
                        // which is (1,0,2), goes to output index 13.
                        outData[j * d0 + k * d0 * d1 + i] = xData[j * d2 + i * d1 * d2 + k]
                    }
                }
            }
            return out
        } catch (t: Throwable) {
            CrashGuard.log(t, MatrixOps::class.java)
        }
        return null
    }

}
