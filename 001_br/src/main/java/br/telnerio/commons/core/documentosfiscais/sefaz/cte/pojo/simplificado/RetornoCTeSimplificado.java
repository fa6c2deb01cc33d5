package br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.simplificado;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.RetornoCTe;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * Root element retCTeSimp: the answer to the sending of a simplified CT-e, read as a RetornoCTe.
 */
@XStreamAlias(value = "retCTeSimp")
public class RetornoCTeSimplificado extends RetornoCTe {
}
