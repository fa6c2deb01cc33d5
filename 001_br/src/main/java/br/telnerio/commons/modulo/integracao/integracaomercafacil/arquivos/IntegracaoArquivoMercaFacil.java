/*
 * Gives Merca Fácil file integrations a helper that copies every element of a list once for each
 * branch and tags each copy with that branch's code.
 */
package br.telnerio.commons.modulo.integracao.integracaomercafacil.arquivos;

import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.modulo.integracao.IntegracaoArquivo;
import br.telnerio.commons.modulo.integracao.integracaomercafacil.util.MercaFacilAux;

import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

public interface IntegracaoArquivoMercaFacil extends IntegracaoArquivo {
    @SuppressWarnings("unchecked")
    default <E extends MercaFacilAux> List<E> getListaDadosIntregracao(List<Filial> filiais, List<E> list) {
        // The result is grouped by branch, then by list order: 2 branches and 3 elements give 6
        // copies, the first 3 for branch one.
        return filiais.stream().map(filial -> (List<E>) list.stream().map(objeto -> {
            // The unchecked cast to E relies on `clonar` returning the same concrete type as the
            // element.
            final MercaFacilAux copia = objeto.clonar();
            copia.setFilial(filial.getCodigo());
            return copia;
        }).collect(Collectors.toList())).flatMap(Collection::stream).collect(Collectors.toList());
    }
}
