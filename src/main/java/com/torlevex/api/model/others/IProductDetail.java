package com.torlevex.api.model.others;

/**
 * Marker for the parts of a product's detail that the customization screen lists.
 */
public interface IProductDetail {
}
