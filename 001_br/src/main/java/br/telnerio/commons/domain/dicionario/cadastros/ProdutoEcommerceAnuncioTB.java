/*
 * Defines a product e-commerce listing table in the cadastros group on top of Tabela. The
 * constructor sets the table's name, description, type, primary key and reset flag. The two
 * overridden hooks declare the columns in order and then two foreign keys. Many columns are small
 * integers bound through classeEnum to Mercado Livre shipping, warranty and sale-type enums, to
 * EnumSimNao yes/no flags, and to product and synchronization status enums.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.scanntechcanaisvenda.json.ProductBatch;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.StatusProdutoEcommerce;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.pojo.enuns.ecommerce.TipoStatusSincronizacaoProdutoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.ModoShippingMercadoLivre;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.TempoGarantiaMercadoLivre;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.TipoGarantiaMercadoLivre;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.TipoVendaMercadoLivre;
import br.telnerio.commons.modulo.pdv.regranegocio.GridMercafacilParam;

public class ProdutoEcommerceAnuncioTB extends Tabela {

  /**
   * The name and description both come from calls to IiIIiiiiiiIiiI, and TipoTabela.CADASTROS
   * places the table in the registration group.
   */
  public ProdutoEcommerceAnuncioTB() {
    super(GridMercafacilParam.IiIIiiiiiiIiiI(""), ProductBatch.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
    // The primary key is named by the first argument and covers the columns in the array, which
    // has one entry here.
    setChavePrimaria(GridMercafacilParam.IiIIiiiiiiIiiI(""), new String[]{""});
    // Sets the reset flag to true, so this table is allowed to be reset.
    setPodeResetar(true);
  }

  @Override
  protected void adicionaColunas() {
    // The serial column comes first and is not null; it is the only column here kept out of the
    // grid.
    serial("", ProductBatch.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
    bigInt(GridMercafacilParam.IiIIiiiiiiIiiI(""), ProductBatch.IiIIiiiiiiIiiI("")).notNull();
    bigInt(GridMercafacilParam.IiIIiiiiiiIiiI(""), ProductBatch.IiIIiiiiiiIiiI("")).notNull();
    bigInt(GridMercafacilParam.IiIIiiiiiiIiiI(""), ProductBatch.IiIIiiiiiiIiiI("")).notNull();
    bigInt(GridMercafacilParam.IiIIiiiiiiIiiI(""), ProductBatch.IiIIiiiiiiIiiI(""));
    numeric(GridMercafacilParam.IiIIiiiiiiIiiI(""), ProductBatch.IiIIiiiiiiIiiI(""), 12);
    numeric(GridMercafacilParam.IiIIiiiiiiIiiI(""), ProductBatch.IiIIiiiiiiIiiI(""), 15);
    varChar(GridMercafacilParam.IiIIiiiiiiIiiI(""), ProductBatch.IiIIiiiiiiIiiI(""), 255);
    varChar(GridMercafacilParam.IiIIiiiiiiIiiI(""), ProductBatch.IiIIiiiiiiIiiI(""), 255);
    dominio(GridMercafacilParam.IiIIiiiiiiIiiI(""), Dominio.PRECO6, ProductBatch.IiIIiiiiiiIiiI(""));
    bigInt(GridMercafacilParam.IiIIiiiiiiIiiI(""), ProductBatch.IiIIiiiiiiIiiI(""));
    smallInt(GridMercafacilParam.IiIIiiiiiiIiiI(""), ProductBatch.IiIIiiiiiiIiiI("")).classeEnum(ModoShippingMercadoLivre.class);
    // EnumSimNao flag columns store a yes/no value as a small integer; six columns in this table
    // use it.
    smallInt(GridMercafacilParam.IiIIiiiiiiIiiI(""), ProductBatch.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
    smallInt(GridMercafacilParam.IiIIiiiiiiIiiI(""), ProductBatch.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
    // Unlike the other enum columns, the warranty type is stored as an integer rather than a
    // smallInt.
    integer(GridMercafacilParam.IiIIiiiiiiIiiI(""), ProductBatch.IiIIiiiiiiIiiI("")).classeEnum(TipoGarantiaMercadoLivre.class);    
    smallInt(GridMercafacilParam.IiIIiiiiiiIiiI(""), ProductBatch.IiIIiiiiiiIiiI("")).classeEnum(TempoGarantiaMercadoLivre.class);
    numeric(GridMercafacilParam.IiIIiiiiiiIiiI(""), ProductBatch.IiIIiiiiiiIiiI(""), 7);
    smallInt(GridMercafacilParam.IiIIiiiiiiIiiI(""), ProductBatch.IiIIiiiiiiIiiI("")).classeEnum(TipoVendaMercadoLivre.class);
    smallInt(GridMercafacilParam.IiIIiiiiiiIiiI(""), ProductBatch.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
    smallInt(GridMercafacilParam.IiIIiiiiiiIiiI(""), ProductBatch.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
    smallInt(GridMercafacilParam.IiIIiiiiiiIiiI(""), ProductBatch.IiIIiiiiiiIiiI("")).classeEnum(StatusProdutoEcommerce.class);
    smallInt(GridMercafacilParam.IiIIiiiiiiIiiI(""), ProductBatch.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
    dominio(GridMercafacilParam.IiIIiiiiiiIiiI(""), Dominio.PRECO_UNITARIO, ProductBatch.IiIIiiiiiiIiiI(""));
    smallInt(GridMercafacilParam.IiIIiiiiiiIiiI(""), ProductBatch.IiIIiiiiiiIiiI("")).classeEnum(TipoStatusSincronizacaoProdutoEcommerce.class);
    // The text column sets no length, unlike the varChar columns, which use 255.
    text(GridMercafacilParam.IiIIiiiiiiIiiI(""), ProductBatch.IiIIiiiiiiIiiI(""));
    smallInt(GridMercafacilParam.IiIIiiiiiiIiiI(""), ProductBatch.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
    varChar(GridMercafacilParam.IiIIiiiiiiIiiI(""), ProductBatch.IiIIiiiiiiIiiI(""), 255);
  }

  @Override
  protected void adicionaChavesEstrangeiras() {
    // Each foreign key call takes three names and an empty fourth argument.
    addChaveEstrangeira(GridMercafacilParam.IiIIiiiiiiIiiI(""), ProductBatch.IiIIiiiiiiIiiI(""), GridMercafacilParam.IiIIiiiiiiIiiI(""), "");
  	addChaveEstrangeira(ProductBatch.IiIIiiiiiiIiiI(""), GridMercafacilParam.IiIIiiiiiiIiiI(""), ProductBatch.IiIIiiiiiiIiiI(""), "");
  }

}
