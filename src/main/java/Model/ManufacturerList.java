package Model;

/**
 * The same category JSON as Manulist, under the name that CategoryAPI.getMyJSON returns.
 */
public class ManufacturerList extends Manulist {
}
