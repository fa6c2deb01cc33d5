/*
 * Calls an endpoint or method name with a StatelessRequest. It returns the answer as a String, a
 * BigDecimal, or an object, list or map of the given classes. Four of these calls come in pairs:
 * the Ex form declares UnicoMensagemUsuarioException and the plain form does not. getBigDecimal
 * has only the plain form. getPC and getSSLContext expose the controller and the SSL context.
 */
package Sistema.Remoto;

import Sistema.Control.PdvControl;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.StatelessRequest;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLContext;

public interface IAbstractClient {

    BigDecimal getBigDecimal(String mappping, StatelessRequest request);

    String consumirEx(String endPoint, StatelessRequest obj) throws UnicoMensagemUsuarioException;

    String consumir(String endPoint, StatelessRequest obj);

    PdvControl getPC();

    <E> E getObjetoEx(String metodo, StatelessRequest parametros, Class<E> clazz) throws UnicoMensagemUsuarioException;

    <E> E getObjeto(String metodo, StatelessRequest parametros, Class<E> clazz);

    <E> List<E> getListEx(String metodo, StatelessRequest parametros, Class<E> objeto) throws UnicoMensagemUsuarioException;

    <E> List<E> getList(String metodo, StatelessRequest parametros, Class<E> objeto);

    <C, V> Map<C, V> getMap(String metodo, StatelessRequest parametros, Class<C> clazzC, Class<V> clazzV);

    <C, V> Map<C, V> getMapEx(String metodo, StatelessRequest parametros, Class<C> clazzC, Class<V> clazzV) throws UnicoMensagemUsuarioException;

    SSLContext getSSLContext();
}
