// Stand-in for Firebase components' ComponentRegistrarProcessor.
package component;

import com.google.firebase.components.ComponentRegistrar;
import java.util.List;

public interface ComponentSource {
    List getComponents(ComponentRegistrar registrar);
}
