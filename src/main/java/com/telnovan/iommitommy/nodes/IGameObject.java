/*
 * Contract for scene objects: setup, object type, name, and reading and changing depth.
 */
package com.telnovan.iommitommy.nodes;

import com.telnovan.iommitommy.Constants;

public interface IGameObject {
    void create();

    Constants.ObjectType getType();

    String getName();

    int getZ();

    boolean setZIndex(int z);
}
