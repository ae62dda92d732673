/*
 * Serializable product group with an id and a name, whose product list is computed against a given
 * Document.
 */
package com.jalvavio.Interfaces;

import com.jalvavio.BL.Document;
import com.jalvavio.BL.Product;

import java.io.Serializable;
import java.util.List;

public interface IProductsGroup extends Serializable {

	List<Product> GetProducts(Document document);

	String GetId();

	String GetName();

}
