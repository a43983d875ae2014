// Stand-in for the Tencent QQ open SDK (com.tencent.tauth.UiError).
package com.tencent.tauth;

/**
 * Carries no fields, unlike the QQ SDK's errorCode, errorMessage and errorDetail.
 */
public class UiError {
}
