/*
 * Type for answers whose JSON body is read but whose content is ignored.
 */
package com.cydanix.api.response;

public class BaseResponse {
}
