package JP.co.obnevio.caddies.uml.Foundation.Core;

public class UClassifier extends UNamespace {
}
