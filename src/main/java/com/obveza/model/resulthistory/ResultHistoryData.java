/*
 * Declares a class with no fields or methods, so its instances carry no data.
 */
package com.obveza.model.resulthistory;

public class ResultHistoryData {
}
