/*
 * Models the complementary-information record of a fiscal note and holds the collections of child
 * records beneath it: referenced documents (C113), coupons (C114) keyed by a Long, SAT coupons
 * (C116), collection and delivery places (C115) and collection documents (C112). Its own line
 * holds little data. getLayout writes the register code, then a value looked up from the shared
 * CacheContadorRegistro instance using idNotaFiscal, then an empty field, and it does not render
 * the children. idNotaFiscal should therefore be set before rendering, because it is the key
 * passed to the cache. The child collections start empty and are returned directly, so callers add
 * to them in place.
 */
package br.telnerio.commons.sped.fiscal.blococ;

import br.telnerio.commons.sped.contribuicoes.CacheContadorRegistro;
import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.interfaces.RegistroBlocoC;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RegistroSpedFiscalAnotacao(registro = "C110", descricao = "Informação complementar da nota fiscal (Código 01, 1B, 04 e 55)")
public class RegistroC110 extends RegistroSped implements RegistroBlocoC {

    public static final long serialVersionUID = -1749804068922105009L;

    private String idNotaFiscal;

    private List<RegistroC113> documentosFiscaisReferenciados = new ArrayList<>();

    /**
     * Keyed by a Long, so putting a second C114 under the same key replaces the first instead of
     * keeping both.
     */
    private HashMap<Long,RegistroC114> cuponsFiscaisReferenciados = new HashMap<>();

    /**
     * Only a getter exists for this list and for documentosArrecadacao, so callers fill them
     * through the returned reference.
     */
    private List<RegistroC116> satsReferenciados = new ArrayList<>();

    private List<RegistroC115> locaisColetaEntrega = new ArrayList<>();

    private List<RegistroC112> documentosArrecadacao = new ArrayList<>();


    public String getIdNotaFiscal() {
        return idNotaFiscal;
    }

    public void setIdNotaFiscal(String idNotaFiscal) {
        this.idNotaFiscal = idNotaFiscal;
    }

    public HashMap<Long, RegistroC114> getCuponsFiscaisReferenciados() {
        return cuponsFiscaisReferenciados;
    }

    public void setCuponsFiscaisReferenciados(HashMap<Long,RegistroC114> cuponsFiscaisReferenciados) {
        this.cuponsFiscaisReferenciados = cuponsFiscaisReferenciados;
    }

    public List<RegistroC116> getSatsReferenciados() {
        return satsReferenciados;
    }

    public List<RegistroC113> getDocumentosFiscaisReferenciados() {
        return documentosFiscaisReferenciados;
    }

    public void setDocumentosFiscaisReferenciados(List<RegistroC113> documentosFiscaisReferenciados) {
        this.documentosFiscaisReferenciados = documentosFiscaisReferenciados;
    }

    public List<RegistroC115> getLocaisColetaEntrega() {
        return locaisColetaEntrega;
    }

    public void setLocaisColetaEntrega(List<RegistroC115> locaisColetaEntrega) {
        this.locaisColetaEntrega = locaisColetaEntrega;
    }

    public List<RegistroC112> getDocumentosArrecadacao() {
        return documentosArrecadacao;
    }


    @Override
    public String getLayout() {

        StringBuilder sb = new StringBuilder();

        appendString(sb,getRegistro());

        // The second field comes from the process-wide CacheContadorRegistro instance, keyed by
        // this note's id; none of this object's child records are rendered here.
        appendString(sb,CacheContadorRegistro.getInstance().getRegistro(getIdNotaFiscal()));
        appendString(sb ,"");

        appendFim(sb);

        return sb.toString();
    }

}
