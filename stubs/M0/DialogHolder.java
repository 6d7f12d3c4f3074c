// Stand-in for a merged library builder: the Play Billing product entry (id, type) and, in its (name, kind) form,
// an encoder's field-descriptor builder, which keeps the field name in the same slot.
package M0;

public class DialogHolder {
    public String productId, productType;

    public DialogHolder() {
    }

    public DialogHolder(String name, int kind) {
        productId = name;
    }
}
