package interfaces;

import com.jalvavio.BL.PacksVerification.ProductItem;
import com.jalvavio.BL.PacksVerification.ProductVerification;

import java.util.List;

/**
 * The activity hosting the product verification screens.
 */
public interface VerificationHost {

    ProductVerification getVerification();

    /** The verified quantities changed. */
    void onVerificationChanged();

    /** Hands the verification back to the caller and closes. */
    void returnResult();

    /** Shows the verification screen of a product. */
    void onProductVerified(ProductItem product, List allVerifiedBarcodes);
}
