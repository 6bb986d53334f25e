package uteis;

/**
 * Validator cujo valor é qualquer objeto; um resultado não nulo vale como sucesso.
 */
public abstract class ObjectValidator implements Validator {

    @Override
    public boolean isValid(Object o) {
        // Any non-null value is valid, whatever its type or content.
        return o != null;
    }
}
