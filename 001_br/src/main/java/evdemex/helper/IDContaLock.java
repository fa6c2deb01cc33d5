/*
 * Extends the lock type it inherits from with a public Long account id field.
 */
package evdemex.helper;

/**
 *
 * @see ContaClienteLock
 */
public class IDContaLock extends ContaClienteLock {

    public Long idConta;

}
