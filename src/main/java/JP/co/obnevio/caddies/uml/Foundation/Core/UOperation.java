package JP.co.obnevio.caddies.uml.Foundation.Core;

import JP.co.obnevio.caddies.uml.Foundation.DataTypes.UParameterDirectionKind;

import java.util.ArrayList;
import java.util.List;

public class UOperation extends UBehavioralFeature {

    /**
     * @return the parameters other than the return parameter
     */
    public List<UParameter> getParameters() {
        List<UParameter> parameters = new ArrayList<UParameter>();
        for (UParameter parameter : super.getParameters()) {
            if (parameter.getKind() != UParameterDirectionKind.RETURN) {
                parameters.add(parameter);
            }
        }
        return parameters;
    }

    /**
     * @return the type of the return parameter, or null for none
     */
    public UClassifier getReturnType() {
        for (UParameter parameter : super.getParameters()) {
            if (parameter.getKind() == UParameterDirectionKind.RETURN) {
                return parameter.getType();
            }
        }
        return null;
    }
}
