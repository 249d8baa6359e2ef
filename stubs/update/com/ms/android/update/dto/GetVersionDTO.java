// Stand-in for the app-update library's DTO (com.ms.android.update, not served here): the reply
// type of the app-update endpoint. Nothing reads its fields, so it is a type only.
package com.ms.android.update.dto;

public class GetVersionDTO {
}
