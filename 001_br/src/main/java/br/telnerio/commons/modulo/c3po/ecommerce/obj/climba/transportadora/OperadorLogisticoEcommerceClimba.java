package br.telnerio.commons.modulo.c3po.ecommerce.obj.climba.transportadora;

public class OperadorLogisticoEcommerceClimba {

}
