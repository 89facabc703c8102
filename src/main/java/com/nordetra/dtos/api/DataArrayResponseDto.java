/*
 * Generic wrapper for responses whose payload is a list under data.
 */
package com.nordetra.dtos.api;

import java.util.List;

public class DataArrayResponseDto<T> {
    public List<T> data;
}
