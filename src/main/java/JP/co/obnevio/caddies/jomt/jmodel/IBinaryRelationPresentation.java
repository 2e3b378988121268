package JP.co.obnevio.caddies.jomt.jmodel;

public interface IBinaryRelationPresentation extends IJomtPresentation {
}
