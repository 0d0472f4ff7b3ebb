package com.mirino.h5game.bean;

/**
 * Base of the game-list server's answers; T is the answer's own type.
 */
public class BaseResultBean<T> {
}
