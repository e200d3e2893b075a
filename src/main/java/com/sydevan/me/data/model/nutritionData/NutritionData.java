package com.sydevan.me.data.model.nutritionData;


/**
 * Nutrition facts of a product.
 */
public class NutritionData {
}
