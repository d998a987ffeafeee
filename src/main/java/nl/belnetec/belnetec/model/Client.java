package nl.belnetec.belnetec.model;

/**
 * The client of an event. Nothing reads its fields, so it has none.
 */
public class Client {
}
