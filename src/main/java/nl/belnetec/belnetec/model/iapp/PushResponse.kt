/*
 * Holds a push reply as one nested object with two string fields.
 */
package nl.belnetec.belnetec.model.iapp

class PushResponse {
    val data = Data()

    /**
     * Inner, so each Data is tied to an enclosing PushResponse.
     */
    inner class Data {
        val response = ""
        val insertID = ""
    }
}
