package com.solnonex.xts.data.models.order

/**
 * One entry of the price-range list that common/pricerange and the order-alert socket event
 * deliver. The list is handed on whole and no member of an entry is read.
 */
class PriceRange
