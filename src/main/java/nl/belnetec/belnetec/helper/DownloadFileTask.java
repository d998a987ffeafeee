/*
 * Declares an empty helper class with no fields or methods.
 */
package nl.belnetec.belnetec.helper;

public class DownloadFileTask {
}
