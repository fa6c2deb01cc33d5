/*
 * Defines a resettable table of type NAO_UTILIZADO_NO_CONCENTRADOR with a serial key, three
 * bounded varchar columns, a smallint mapped to ProdutoLicenca and one index. None of its columns
 * except the key is marked notNull.
 */
package br.telnerio.commons.domain.dicionario.configurador;

import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.ComponenteSaldoQuantidade;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.financeiro.bancoonline.banrisul.json.boleto.HibridoBanrisul;

public class LicencaBackupTB extends Tabela {

    public LicencaBackupTB() {
        super(HibridoBanrisul.IiIIiiiiiiIiiI(""), ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), TipoTabela.NAO_UTILIZADO_NO_CONCENTRADOR);
        setChavePrimaria(HibridoBanrisul.IiIIiiiiiiIiiI(""), "");
        setPodeResetar(true);
    }

    @Override
    public void adicionaColunas() {
        serial("", ComponenteSaldoQuantidade.IiIIiiiiiiIiiI("")).notNull();
        // The varchar lengths are 100, 100 and 18 characters, and values longer than these limits
        // do not fit the declared columns.
        varChar(HibridoBanrisul.IiIIiiiiiiIiiI(""), ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), 100);
        // This smallint stores a ProdutoLicenca value through classeEnum.
        smallInt(HibridoBanrisul.IiIIiiiiiiIiiI(""), ComponenteSaldoQuantidade.IiIIiiiiiiIiiI("")).classeEnum(ProdutoLicenca.class);
        varChar(HibridoBanrisul.IiIIiiiiiiIiiI(""), ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), 100);
        varChar(HibridoBanrisul.IiIIiiiiiiIiiI(""), ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""), 18);
    }

    @Override
    public void adicionaIndices() {
        addIndice(HibridoBanrisul.IiIIiiiiiiIiiI(""), ComponenteSaldoQuantidade.IiIIiiiiiiIiiI(""));
    }
}
