package Sistema.Util;

import br.telnerio.commons.modulo.pdv.ObjectDialogEscolha;

import java.util.List;

/**
 * Fornece novamente os itens de uma janela de escolha.
 */
@FunctionalInterface
public interface InterfaceObjectEscolhaItem {

    List<ObjectDialogEscolha> getItens();
}
