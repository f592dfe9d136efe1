package br.com.zbra.androidlinq

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** The stand-in's operations that the market lists rest on (top gainers/losers, filters, first match). */
class LinqTest {
    private val changes = listOf(1.5, -2.0, 3.25, 0.0, -0.5)

    @Test
    fun whereOrderByTakeAndFirstOrDefault() {
        assertEquals(listOf(3.25, 1.5), Linq.stream(changes).orderByDescending(Selector<Double, Double> { it }).take(2).toList())
        assertEquals(listOf(-2.0, -0.5, 0.0), Linq.from(changes).orderBy(Selector<Double, Double> { it }).take(3).toList())
        assertEquals(listOf(-2.0, -0.5), Linq.stream(changes).where { it < 0 }.toList())
        assertNull(Linq.stream(changes).where { it > 10 }.firstOrDefault())
        assertEquals(listOf("1.5", "-2.0"), Linq.stream(changes).select { it.toString() }.take(2).toList())
    }
}
