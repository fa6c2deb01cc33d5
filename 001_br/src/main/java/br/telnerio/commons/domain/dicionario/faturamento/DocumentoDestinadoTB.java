/*
 * Defines a table schema in the NOTAS_FISCAIS group on top of Tabela. The constructor sets the
 * table's names, primary key and reset flag, and the overridden hooks then declare its columns,
 * two foreign keys, a column listener and one index. Each name is the result of an IiIIiiiiiiIiiI
 * call rather than a literal. The listener ties a native SQL command to later changes on one
 * column.
 */
package br.telnerio.commons.domain.dicionario.faturamento;

import br.telnerio.commons.core.carteiradigital.StatusPedidoCarteiraDigital;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.model.Coluna;
import br.telnerio.commons.core.sql.model.ColunaListener;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.SituacaoManifestacaoDestinatario;
import br.telnerio.commons.domain.pojo.enuns.SituacaoNfe;
import br.telnerio.commons.domain.pojo.enuns.TipoOperacao;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroConsultaDocumentoDestinatario;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.categoria.ValorCategoriaCommerceNuvemShopEcommerce;

import evdemex.servidor.service.ServicesPDVREST;

public class DocumentoDestinadoTB extends Tabela {

    public DocumentoDestinadoTB() {
        super(
                ServicesPDVREST.IiIIiiiiiiIiiI(""),
                ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""),
                TipoTabela.NOTAS_FISCAIS
        );
        // The key is set from one name plus an array with one entry, and setPodeResetar(true)
        // marks the table as resettable.
        setChavePrimaria(ServicesPDVREST.IiIIiiiiiiIiiI(""), new String[]{""});
        setPodeResetar(true);
    }

    @Override
    public void adicionaColunas() {
        // The serial column is chained with notNull and notMostrarGrid, so it is the only column
        // here declared not null.
        this.serial(
                "",
                ""
        ).notNull().notMostrarGrid();


        this.bigInt(
                ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""),
                ServicesPDVREST.IiIIiiiiiiIiiI("")
        );

        this.bigInt(
                ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""),
                ServicesPDVREST.IiIIiiiiiiIiiI("")
        );


        // The third argument is the maximum length. Across these four text columns it is 45, 20,
        // 100 and 20 characters.
        this.varChar(
                ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""),
                ServicesPDVREST.IiIIiiiiiiIiiI(""),
                45
        );

        this.varChar(
                ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""),
                ServicesPDVREST.IiIIiiiiiiIiiI(""),
                20
        );
        this.varChar(
                ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""),
                ServicesPDVREST.IiIIiiiiiiIiiI(""),
                100
        );
        this.varChar(
                ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""),
                ServicesPDVREST.IiIIiiiiiiIiiI(""),
                20
        );

        // Each integer column that calls classeEnum is linked to an enum type: TipoOperacao here,
        // and TipoRegistroConsultaDocumentoDestinatario, SituacaoNfe and
        // SituacaoManifestacaoDestinatario below.
        this.integer(
                ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""),
                ServicesPDVREST.IiIIiiiiiiIiiI("")
        ).classeEnum(TipoOperacao.class);

        this.integer(
                ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""),
                ServicesPDVREST.IiIIiiiiiiIiiI("")
        ).classeEnum(TipoRegistroConsultaDocumentoDestinatario.class);

        this.dateTime(
                ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""),
                ServicesPDVREST.IiIIiiiiiiIiiI("")
        );
        this.dateTime(
                ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""),
                ServicesPDVREST.IiIIiiiiiiIiiI("")
        );

        this.integer(
                ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""),
                ServicesPDVREST.IiIIiiiiiiIiiI("")
        ).classeEnum(SituacaoNfe.class);

        this.integer(
                ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""),
                ServicesPDVREST.IiIIiiiiiiIiiI("")
        ).classeEnum(SituacaoManifestacaoDestinatario.class);

        // Precision 12 with scale 2 leaves 10 digits before the decimal point, so the largest
        // value is 9999999999.99. Unlike the other columns, the first argument is a plain literal.
        this.numeric(
                "",
                ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""),
                12,
                2
        );
        this.smallInt(
                ServicesPDVREST.IiIIiiiiiiIiiI(""),
                ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI("")
        );


        // These two text columns allow up to 1024 characters, the widest in the table.
        this.varChar(
                ServicesPDVREST.IiIIiiiiiiIiiI(""),
                ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""),
                1024
        );
        this.dateTime(
                ServicesPDVREST.IiIIiiiiiiIiiI(""),
                ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI("")
        );
        this.integer(
                ServicesPDVREST.IiIIiiiiiiIiiI(""),
                ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI("")
        );
        this.varChar(
                ServicesPDVREST.IiIIiiiiiiIiiI(""),
                ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""),
                1024
        );
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        // This key is also given a descricao from a further IiIIiiiiiiIiiI call. The second key
        // below passes literals for its last two arguments and sets no descricao.
        addChaveEstrangeira(
                ServicesPDVREST.IiIIiiiiiiIiiI(""),
                ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""),
                ServicesPDVREST.IiIIiiiiiiIiiI(""),
                ""
        ).descricao(ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""));

        addChaveEstrangeira(
                ServicesPDVREST.IiIIiiiiiiIiiI(""),
                ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""),
                "",
                ""
        );

    }

    @Override
    protected void adicionaColunaListener() {
        // The listener is attached to a column looked up by name through getColuna.
        getColuna(ServicesPDVREST.IiIIiiiiiiIiiI(""))
                .setListener(new ColunaListener() {
                    @Override
                    public void beforeAction(Coluna coluna, int tipoProcessamento) throws UnicoMensagemUsuarioException {
                    }

                    @Override
                    public void afterAction(Coluna coluna, int tipoProcessamento) throws UnicoMensagemUsuarioException {
                        // tipoProcessamento is not read, so this native SQL command runs after
                        // every action on the column, whatever its processing type.
                        SqlNativo.executaComandoSql(
                                StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI("")
                        );
                    }
                });
    }

    @Override
    public void adicionaIndices() {
        // Declares one index that covers a single column, passed as a one-element array.
        super.addIndice(
                ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""),
                new String[]{ServicesPDVREST.IiIIiiiiiiIiiI("")}
        );
    }
}
